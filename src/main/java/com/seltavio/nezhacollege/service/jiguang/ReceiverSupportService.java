/*
 * Subclasses the JPush common service without adding any behavior.
 */
package com.seltavio.nezhacollege.service.jiguang;

import cn.jpush.android.service.JCommonService;

public class ReceiverSupportService extends JCommonService {

}
