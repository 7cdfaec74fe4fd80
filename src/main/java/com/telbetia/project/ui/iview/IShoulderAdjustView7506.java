/*
 * Callbacks for an integer point update and a no-argument finish signal.
 */
package com.telbetia.project.ui.iview;

public interface IShoulderAdjustView7506 {
    void getPoint(int point);

    void isFinish();
}
