/*
 * Adapts a ByteBuffer to the Source interface, moving bytes into an IoBuffer sink on each read
 * until the end is reached. It works on a slice taken at construction, so reads advance the
 * slice's position and leave the original buffer's position alone.
 */
package fetch;

import java.nio.ByteBuffer;

import io.IoBuffer;
import io.Source;
import io.Timeout;

public final class ByteBufferSource implements Source {
        public final ByteBuffer buffer;
        public final int capacity;

        public ByteBufferSource(ByteBuffer byteBuffer) {
                buffer = byteBuffer.slice();
                capacity = buffer.capacity();
        }

        @Override
        public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final long read(IoBuffer sink, long byteCount) {
        int position = buffer.position();
        // Returns -1 for end of data once the position reaches the capacity.
        if (position == capacity) {
            return -1;
        }
        // The new end is narrowed to int before it is capped at the capacity
        int limit = (int) (buffer.position() + byteCount);
        if (limit > capacity) {
            limit = capacity;
        }
        // Limiting the buffer leaves at most byteCount bytes for sink.write; for example position
        // 10, byteCount 100 and capacity 50 give limit 50, so 40 bytes.
        buffer.limit(limit);
        return sink.write(buffer);
    }
}
