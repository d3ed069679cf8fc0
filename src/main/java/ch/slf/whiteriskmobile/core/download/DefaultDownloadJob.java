/*
 * Base job that builds its name and task array lazily on first request, through the subclass hooks
 * createName and createTasks, and caches both so later calls return the same objects. onStart
 * records the wall-clock start time and always agrees to start, so getStartTime returns 0 until
 * onStart has run.
 */
package ch.slf.whiteriskmobile.core.download;

/**
 * Basic implementation of the {@link DownloadJob} interface.
 * This class takes care of assigning the job a name, by calling {{@link #createName()}} and takes care of the task creation
 * by calling {{@link #createTasks()}}
 *
 * @param <T_TASK> The type of the {@link DownloadTask}.
 */
public abstract class DefaultDownloadJob<T_TASK extends DownloadTask> implements DownloadJob<T_TASK> {

    private long startTime;
    private T_TASK[] tasks = null;
    private String name = null;

    protected DefaultDownloadJob() {
    }

    @Override
    public String getName() {
        if (name == null) {
            name = createName();
        }
        return name;
    }

    @Override
    public boolean onStart() {
        startTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public T_TASK[] getTasks() {
        // Tasks are created once; the manager's length check and the processing task's later call
        // share the same array.
        if (tasks == null) {
            T_TASK[] createdTasks = createTasks();
            tasks = createdTasks;
        }
        return tasks;
    }

    protected abstract String createName();

    protected abstract T_TASK[] createTasks();

    @Override
    public long getStartTime() {
        return startTime;
    }
}
