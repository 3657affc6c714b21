/*
 * Runnable that, when run, calls notifyLocationListeners on the LocationRequester it was built
 * with.
 */
package com.obvaza.object;

class CallbackRunner implements Runnable {
    final LocationRequester target;

    CallbackRunner(LocationRequester target){
        this.target = target;
    }
    
    @Override
    public void run(){
        target.notifyLocationListeners();
    }
}
