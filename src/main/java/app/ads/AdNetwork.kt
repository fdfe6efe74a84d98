package app.ads

/** The ad network AdManager tries first. */
enum class AdNetwork {
    ADMOB,
    APPLOVIN
}
