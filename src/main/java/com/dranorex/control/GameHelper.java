package com.dranorex.control;

/**
 * Game helper held by VelrovoControl.
 */
public final class GameHelper
{
}
