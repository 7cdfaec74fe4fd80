/*
 * Base type whose single abstract method, getDatas, takes one hex frame string; subclasses decode
 * it and push any changes to their views.
 */
package com.velrazo.project.ui.presenter;

public abstract class MBasePresenter {
    public abstract void getDatas(String data);
}
