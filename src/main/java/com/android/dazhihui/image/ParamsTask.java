/*
 * Base for Callables that carry an array of input parameters in the package-visible params field.
 */
package com.android.dazhihui.image;

import java.util.concurrent.Callable;

abstract class ParamsTask<Params, Result> implements Callable<Result> {
	Params[] params;

}
