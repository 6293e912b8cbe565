package app.config.groups

/**
 * What the group rules make of a configuration for this device: enable, ignore, not a group
 * configuration, or an error in its rules.
 */
abstract class GroupConfiguration
