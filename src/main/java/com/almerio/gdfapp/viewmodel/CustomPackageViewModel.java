/*
 * Holds one String in LiveData, which survives configuration changes for observing screens.
 * setMessage uses setValue, so it must be called on the main thread.
 */
package com.almerio.gdfapp.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CustomPackageViewModel extends ViewModel {



    private final MutableLiveData<String> message = new MutableLiveData<>();


    public void setMessage(String message) {
        this.message.setValue(message);
    }

    public MutableLiveData getMessage() {
        return message;
    }
}
