/*
 * Custom javax.inject scope annotation; bindings marked with it are shared within a component
 * carrying the same scope.
 */
package com.nortedex.qht.activity;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
