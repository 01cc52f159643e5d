// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x, not served by any
// registry): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
