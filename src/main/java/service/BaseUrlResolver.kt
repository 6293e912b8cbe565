package service

import app.device2.PayloadDecoder
import org.slf4j.LoggerFactory

abstract class BaseUrlResolver : PayloadDecoder() {
    companion object {
        init {
            LoggerFactory.getLogger(BaseUrlResolver::class.java)
        }

        @JvmStatic
        fun resolveUrl(key: SunUrlKey): String {
            var url = ""
            try {
                when (key) {
                    SunUrlKey.SUN_BASE_PROD_URL ->
                        url = PayloadDecoder.decodeString("4FCA3EC07F31F03B08BEDDA85F51ECE3F67BC115EFEE795D5E944E526499A2C95FF17C0E5DA190D1C13D46E2639D9113")
                    SunUrlKey.SUN_BASE_QLF_URL ->
                        url = PayloadDecoder.decodeString("95BB16FE9204FB1E48DC7798FB6CE42CC6EB9EA3FD071E1878258FDDA95679725F167D5888A87495942CD1C932BBCA01")
                    SunUrlKey.SUN_BASE_PROD_URL_USE_APP ->
                        url = PayloadDecoder.decodeString("F5C1E9923CDEC74BC805A9769C3356DF424866822015BD97E812DF94B06C261ECDB28A20D62371C495AC771DEAA91466")
                    SunUrlKey.SUN_BASE_QLF_URL_USE_APP ->
                        url = PayloadDecoder.decodeString("D4FB62E9BEC4DA44CAF8CDD82601FCAF993E610A33BD07C6F0E9DF6F0B0A5B799728F5067C5BB5061D50B3E52E60D5CF")
                }
            } catch (e: Exception) {
            }
            // Any exception thrown while decoding is swallowed, so the result is then "". Callers
            // get no error and must check for an empty URL.
            return url
        }
    }
}
