package com.weldaza.fma.generated.callback;

import android.view.View;

/**
 * The data-binding callback for a click: hands the click to its binding with the callback's id.
 */
public final class ClickListener implements View.OnClickListener {
  final ClickHandler mListener;
  final int mSourceId;

  public ClickListener(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface ClickHandler {
    void onClick(int sourceId, View callbackArg_0);
  }
}
