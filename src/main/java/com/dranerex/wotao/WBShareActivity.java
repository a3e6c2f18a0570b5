/*
 * Adds nothing to its share-callback superclass, so all of its behaviour is inherited.
 */
package com.dranerex.wotao;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
