/*
 * A view model with no state, for screens that need none.
 */
package com.xbq.xbqcore.base;

import androidx.lifecycle.ViewModel;

public class EmptyViewModel extends ViewModel {
}
