package app.firmware.ui2;

/**
 * Carries the suspension state of collector.emit between resumptions.
 */
public final class FirmwareStateCollector extends c9.c {
    public int label;
    public final ic.g collector;

    public FirmwareStateCollector(ic.g collector, a9.d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // On resume the emitted value is passed as null, and only the continuation matters.
        return this.collector.emit(null, this);
    }


}
