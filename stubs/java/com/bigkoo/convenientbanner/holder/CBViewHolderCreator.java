// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) CBViewHolderCreator: makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
