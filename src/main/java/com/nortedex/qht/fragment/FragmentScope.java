/*
 * A Dagger scope annotation; scoped bindings are created once per component.
 */
package com.nortedex.qht.fragment;

import javax.inject.Scope;

@Scope
public @interface FragmentScope {

}
