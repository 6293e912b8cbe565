/*
 * Produces a fetch result, taking a Continuation for suspend-style calling.
 */
package fetch;

import coroutines.Continuation;

public interface Decoder {

    Object decode(
      Continuation continuation
      );
}
