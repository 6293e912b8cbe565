package app.drawable.callback

import android.graphics.drawable.Drawable

/**
 * Synchronise l'état observable [DrawableState] avec les évènements émis par le [Drawable]
 * (invalidation, planification d'animations).
 *
 * Implémente [Drawable.Callback] pour :
 * - recalculer la taille et notifier Compose lors d'une invalidation
 * - déléguer les animations aux Handler  via des posts/suppressions.
 */
internal class DrawableInvalidator(
    private val drawableState: DrawableState
) : Drawable.Callback {

   override fun invalidateDrawable(who: Drawable) = drawableState.run {
       // Incrementing forces observers to redraw even when the size stays the same.
       counter.value += 1
       // Size comes from the tracked drawable, not from who.
       size.value = DrawableUtils.computeSize(drawable)
   }

   override fun scheduleDrawable(who: Drawable, what: Runnable, whenMs: Long) {
       // whenMs uses the uptime clock, which postAtTime expects.
       DrawableUtils.handler.value.postAtTime(what, whenMs)
   }

   override fun unscheduleDrawable(who: Drawable, what: Runnable) {
       DrawableUtils.handler.value.removeCallbacks(what)
   }
}
