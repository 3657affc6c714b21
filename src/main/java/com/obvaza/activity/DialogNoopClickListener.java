/*
 * Dialog button handler for ShopDetailActivity whose click takes no action of its own.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class DialogNoopClickListener implements DialogInterface.OnClickListener {

  final ShopDetailActivity activity;

  DialogNoopClickListener(ShopDetailActivity act) {
    activity = act;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // NO-OP
  }

}
