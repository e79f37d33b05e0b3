/*
 * Stand-in for the native SlipDriver library that css.core.protocol.slip.SlipOperation loads (a
 * Windows dial-up (RAS) SLIP driver, which this host lacks). Its four functions exist and make no
 * link: rasConnect fails with -402 and rasGetError says why, rasStatus reports no link (0) and
 * rasHangUp has nothing to hang up (0).
 * Built by start.sh and the Maven build: gcc -shared -fPIC -I<jdk>/include -I<jdk>/include/linux
 *   -o <build dir>/native/libSlipDriver.so stubs/slip/SlipDriver.c
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_css_core_protocol_slip_SlipOperation_rasConnect(JNIEnv *env, jclass cls,
	jint serialPort, jint modemType, jint baudRate, jint pcOsType)
{
	return -402;
}

JNIEXPORT jint JNICALL Java_css_core_protocol_slip_SlipOperation_rasHangUp(JNIEnv *env, jclass cls,
	jint pcOsType)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_css_core_protocol_slip_SlipOperation_rasStatus(JNIEnv *env, jclass cls,
	jint pcOsType)
{
	return 0;
}

JNIEXPORT jstring JNICALL Java_css_core_protocol_slip_SlipOperation_rasGetError(JNIEnv *env, jclass cls,
	jint pcOsType)
{
	return (*env)->NewStringUTF(env, "No SLIP link is made: this host has no SLIP driver.");
}
