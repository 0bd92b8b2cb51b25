package com.daltavia.www.activity;

/*
Class: DeviceLocationActivity extends BaseActivity.
Basic Functionality: Parent of MobileVerificationActivity, which takes everything it uses (requests, assemblers, OTP wait) from BaseActivity.
 */

public abstract class DeviceLocationActivity extends BaseActivity {
}
