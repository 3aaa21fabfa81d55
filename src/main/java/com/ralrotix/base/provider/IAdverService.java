/*
 * An ARouter provider contract with no methods beyond IProvider's init; the tests register
 * AdverService for it.
 */
package com.ralrotix.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAdverService extends IProvider {
}
