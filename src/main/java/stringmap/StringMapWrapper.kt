package stringmap

import java.util.HashMap
import com.google.gson.reflect.TypeToken as TypeReference

/** Type reference for a HashMap of String to String. */
public class StringMapWrapper : TypeReference<HashMap<String, String>>()
