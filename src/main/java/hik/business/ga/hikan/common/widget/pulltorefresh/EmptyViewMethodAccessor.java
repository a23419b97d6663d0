/*
 * Lets callers set a list's empty view, publicly or internally.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor
{
  public void setEmptyView(View emptyView);
  public void setEmptyViewInternal(View emptyView);
}
