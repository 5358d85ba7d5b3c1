/*
 * Stand-in for the native library of the MSA OAID SDK (libmsaoaidsec, not served), which
 * OaidModule loads by name at start: it holds nothing, since no device identifier can be had here
 * (OaidHelper answers an empty OAID). The build compiles it for this machine into target/native.
 */
int msaoaidsec_stand_in;
