/*
 * Holds one download record: an optional row id, the URL, a numeric task id and an integer group
 * marker, each with a plain accessor.
 */
package com.dradenex.ixvetix.model;

public class DownloadTask {
    private Long id;
    private String url;
    /** task id */
    private long taskId;
    /**
     * Kept as an int, not a boolean. The accessor named isGroup returns this int unchanged. Unlike
     * id, taskId and this field are primitives, so the empty constructor leaves both at 0.
     */
    private int isGroup;

    public DownloadTask() {}

    public DownloadTask(Long id, String url, long taskId, int isGroup) {
        this.id = id;
        this.url = url;
        this.taskId = taskId;
        this.isGroup = isGroup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int isGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }
}
