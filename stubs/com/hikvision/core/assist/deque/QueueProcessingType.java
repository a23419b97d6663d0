// Stand-in for the camera maker's com.hikvision.core.assist.deque.QueueProcessingType (renamed
// Universal Image Loader copy): the task order, mapped to UIL 1.9.5's QueueProcessingType.
package com.hikvision.core.assist.deque;

public enum QueueProcessingType {
    LIFO(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

    public final com.nostra13.universalimageloader.core.assist.QueueProcessingType type;

    QueueProcessingType(com.nostra13.universalimageloader.core.assist.QueueProcessingType type) {
        this.type = type;
    }
}
