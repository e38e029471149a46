/*
 * Pairs an optional name and description with JSON keys. The empty constructor leaves both null,
 * and the getters return them as stored.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class NameDescription {

    @c_2("name")
    private var name: String? = null

    @c_2("description")
    private var description: String? = null

    constructor(name: String?, description: String?) {
        this.name = name
        this.description = description
    }

    constructor()

    fun getDescription(): String? {
        return this.description
    }

    fun getName(): String? {
        return this.name
    }
}
