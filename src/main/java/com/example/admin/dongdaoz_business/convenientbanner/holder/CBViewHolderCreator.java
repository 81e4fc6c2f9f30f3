/*
 * Factory whose createHolder returns an object of the type parameter Holder.
 */
package com.example.admin.dongdaoz_business.convenientbanner.holder;

public interface CBViewHolderCreator <Holder> {
    Holder createHolder();
}
