/*
 * Persists the chosen node's name, id, IP, city and delay as separate keys in one preference file.
 */
package app.prefs

object NodePrefs : PrefsBase("SmoothNodeSp") {
    fun setEnName(enSimpleName: String) {
        putValue("SmoothNodeEnName", enSimpleName)
    }

    fun setId(nodeId: String) {
        putValue("SmoothNodeId", nodeId)
    }

    fun setIp(nodeIp: String) {
        putValue("SmoothNodeIp", nodeIp)
    }

    fun setCity(city: String) {
        putValue("SmoothNodeCity", city)
    }

    fun setDelay(delay: Long) {
        putValue("SmoothNodeDelay", delay)
    }

    /**
     * The string getters return "" when the node has never been saved.
     */
    fun getEnName(): String? {
        return getString("SmoothNodeEnName", "")
    }

    fun getId(): String? {
        return getString("SmoothNodeId", "")
    }

    fun getIp(): String? {
        return getString("SmoothNodeIp", "")
    }

    fun getCity(): String? {
        return getString("SmoothNodeCity", "")
    }

    fun getDelay(): Long {
        // The default delay is 10 * 1000 = 10000 when none has been stored.
        return getLong("SmoothNodeDelay", 10 * 1000)
    }
}
