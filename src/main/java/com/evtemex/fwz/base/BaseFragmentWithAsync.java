/*
 * Takes the host activity as an AsyncDialogInterface on attach, failing at once if it is not one,
 * and clears it on detach.
 */
package com.evtemex.fwz.base;

import android.app.Activity;

import com.evtemex.fwz.http.AsyncDialogInterface;

public class BaseFragmentWithAsync extends BaseFragmentWithEventBus  {
	    public AsyncDialogInterface mListener;

	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        try {
	            mListener = (AsyncDialogInterface) activity;
	        } catch (ClassCastException e) {
	            // Rethrown with a message that names the activity, making a wrong host obvious.
	            throw new ClassCastException(activity.toString()
	                    + " must implement AsyncDialogInterface or extends BaseActivityWithAsync");
	        }
	    }

	    @Override
	    public void onDetach() {
	        super.onDetach();
	        // After detach mListener is null, so it must be read only while attached.
	        mListener = null;
	    }
	}
