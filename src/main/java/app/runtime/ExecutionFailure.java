package app.runtime;

public final class ExecutionFailure extends ServiceException {
    public ExecutionFailure(int i, String str, Throwable th) {
        super(i, str, th);
    }
}
