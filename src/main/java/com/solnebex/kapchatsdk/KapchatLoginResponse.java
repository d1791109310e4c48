package com.solnebex.kapchatsdk;

public class KapchatLoginResponse {}
