/*
 * Performs one auto-play step for a HorizontalListView. It scrolls to the item after currentIndex.
 * Past the last item, it marks the task's key as stopped in playStates. When at most one state is
 * recorded, it also clears autoPlaying and notifies the play listener.
 */
package com.obbetia.skyclientcenter.monitor.view;

/**
 * 执行下一步操作
 *
 */
class ScrollNextRunnable implements Runnable {

    final HorizontalListView.AutoPlayTask task;

    ScrollNextRunnable(HorizontalListView.AutoPlayTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        int next = task.getListView().currentIndex + 1;
        if (next < task.getListView().adapter.getCount()) {
            task.getListView().scrollToIndex(next);
        } else {
            // 已到最后一项，结束当前自动播放
            task.getListView().playStates.put(task.key, false);
            if (task.getListView().playStates.size() <= 1) {
                task.getListView().autoPlaying = false;
                if (task.getListView().playListener != null) {
                    task.getListView().playListener.onPlayStateChanged(task.getListView().autoPlaying);
                }
            }
        }
    }
}
