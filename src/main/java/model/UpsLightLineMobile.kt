package model

/** A mobile line of a customer's profile. */
class UpsLightLineMobile
