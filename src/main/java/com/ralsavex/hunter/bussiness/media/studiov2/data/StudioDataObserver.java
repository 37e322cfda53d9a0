/*
 * Turns java.util.Observable notifications into typed callbacks. bind registers this observer on a
 * model and fires onDataChanged(null) once. Each later update checks its argument with isValid
 * before re-attaching to the notifying model and calling onDataChanged, and any exception is
 * logged instead of thrown.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.data;

import androidx.annotation.Nullable;

import com.dortefen.common.log.AppLogger;

import java.util.Observable;
import java.util.Observer;

public abstract class StudioDataObserver<T extends Observable,K extends StudioData> implements Observer {
	private T observable;
	private void attachObservable(T model) {
		this.observable = model;
		observable.addObserver( this);
	}
	public final T getObservable(){
		return observable;
	}

	public final void bind(T model){
		attachObservable(model);
		onDataChanged(null);
	}

	@Override
	public final void update(Observable o, Object arg) {
		try {
			if (isValid((K) arg)) {
				// Observable.addObserver skips an observer that is already registered, so repeated
				// updates from one model do not register it twice.
				attachObservable((T) o);
				onDataChanged((K) arg);
			}
		}catch (Exception e){
			AppLogger.log("testabc","observable type is wrong !");
		}
	}

	public abstract boolean isValid(@Nullable K data);
	public abstract void onDataChanged(@Nullable K data);
	public void onAttached(){

	};
	public void onDetached(){

	}
}
