/*
 * Base class for pool tasks: execute does the work on a worker thread, and compareTo puts larger
 * getPriority values first in the priority queue.
 */
package com.melrirex.base.download;

public abstract class IRequest implements Comparable<IRequest> {
    public abstract boolean execute() throws Exception;
    public abstract int getPriority();

    /**
     * 如果优先级比较小则返回1，比较大返回-1，如果相等返回0
     */
    @Override
    public int compareTo(IRequest request) {
        if (this.getPriority() < request.getPriority()) {
            return 1;
        } else if (this.getPriority() > request.getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }

}
