package app.designsystem.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppFonts

/** A button's or a screen title's text. */
@Composable
fun TextButton(modifier: Modifier = Modifier, text: String, textColor: Color = Color.Unspecified) =
    Text(text, modifier, textColor, style = MaterialTheme.typography.titleLarge, fontFamily = AppFonts.fontFamily)

/** A screen's main name. */
@Composable
fun TextExtraHighlight(text: String) =
    Text(text, style = MaterialTheme.typography.headlineMedium, fontFamily = AppFonts.fontFamily)

/** An item's title. */
@Composable
fun TextTitle(text: String) =
    Text(text, style = MaterialTheme.typography.titleMedium, fontFamily = AppFonts.fontFamily)

/** Body text. */
@Composable
fun TextParagraph(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified) =
    Text(text, modifier, color, style = MaterialTheme.typography.bodyMedium, fontFamily = AppFonts.fontFamily)
