// Stand-in for androidx.viewbinding, which no registry reachable here serves: the interface that
// the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
