/*
 * Holds the welcome flag, which starts as true; the welcome binding watches it to show the banner
 * and hide the content.
 */
package com.example.textscrollingproject.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class WelcomeViewModel extends ViewModel {
    public ObservableField<Boolean> welcome  = new ObservableField<>(true);
}
