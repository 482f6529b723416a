package com.weldaza.fma.generated.callback;

/**
 * Data binding's generated click callback: forwards a view's click to the binding with the id of
 * the listener expression it stands for.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // One handler can serve several views of a binding. mSourceId tells it which listener
        // expression fired, and the clicked view is passed along.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }
}
