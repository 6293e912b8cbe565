package model

/** A fixed line of a customer's profile. */
class UpsLightLineFix
