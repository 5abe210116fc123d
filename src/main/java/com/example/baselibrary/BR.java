/*
 * Maps two names to fixed integer ids: _all is 0 and viewModel is 1.
 */
package com.example.baselibrary;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
