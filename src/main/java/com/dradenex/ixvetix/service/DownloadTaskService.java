// Old-generation download queue (written for FirebaseHelper): pending picture downloads by id.
package com.dradenex.ixvetix.service;

import com.dradenex.ixvetix.model.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskService {

    private static final Map<Long, DownloadTask> tasks = new ConcurrentHashMap<>();

    public DownloadTask load(long id) {
        return tasks.get(id);
    }

    public void insert(DownloadTask task) {
        tasks.put(task.getId(), task);
    }

    public void delete(DownloadTask task) {
        tasks.remove(task.getId());
    }
}
