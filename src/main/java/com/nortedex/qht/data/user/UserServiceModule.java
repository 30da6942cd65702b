/*
 * Dagger module that supplies a new User for each injection.
 */
package com.nortedex.qht.data.user;

import com.nortedex.qht.model.User;

import dagger.Module;
import dagger.Provides;

@Module
public class UserServiceModule  {

    @Provides
    User provideUser(){
        return new User();
    }
}
