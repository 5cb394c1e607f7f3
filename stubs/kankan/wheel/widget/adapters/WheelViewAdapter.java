// Stand-in for the Android-wheel library: what a WheelView asks its adapter for, the number of
// items and the view showing one item.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's interface, this one has no empty-item method and no data-set observer
 * methods.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
