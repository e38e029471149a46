package app.call.state

import app.cache.keys.UriCacheKeyFactory

class ResourceKeyHolder {

    /**
     * Starts null, so readers must handle an unset factory.
     */
    var keyFactory: UriCacheKeyFactory? = null
}
