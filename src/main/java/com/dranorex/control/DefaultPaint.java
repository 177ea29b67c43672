/*
 * An empty subclass of the platform Paint that adds no behaviour.
 */
package com.dranorex.control;

import android.graphics.Paint;

public final class DefaultPaint extends Paint
{

}
