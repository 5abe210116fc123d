/*
 * Empty lifecycle view model that holds no state or behavior.
 */
package com.example.textscrollingproject.viewmodel;

import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
}
