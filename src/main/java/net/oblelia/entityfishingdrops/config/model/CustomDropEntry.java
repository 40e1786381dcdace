/*
 * Models one configured fishing drop rule, with an optional catch filter, an item drop with an
 * amount range and NBT text, two chance-gated commands with cooldowns, location, weather and time
 * requirements, and an optional extra drop. Its fields are boxed and nullable, so a key left out
 * of the config stays null. The numeric getters then supply defaults: chances default to 100, the
 * extra chance to 0, cooldowns to 0 and minimum amounts to 1. The maximum amounts fall back to
 * their minimums.
 */
package net.oblelia.entityfishingdrops.config.model;

import java.util.List;

public class CustomDropEntry {

	/**
	 * Item id of the fished catch this rule's item drop is limited to. When it is null or empty,
	 * the item drop applies to any catch. The global command ignores it either way.
	 */
	private String catchId;

	// Item drop data
	private String itemId;
	/**
	 * Percentage on a 0–100 scale. A random roll in [0,100) that exceeds it skips the item drop. A
	 * missing value reads as 100.
	 */
	private Float dropChance;

	// Amount settings (single amount or range)
	private Integer minAmount;
	/**
	 * When max is at or below min, the amount is exactly min. Otherwise a value in [min, max] is
	 * drawn.
	 */
	private Integer maxAmount;

	// NBT tags for the dropped item
	private String nbtData;

	// Command execution
	private String command;
	/**
	 * Runs for any catch that meets the location, weather and time requirements, whether or not an
	 * item drops.
	 */
	private Float commandChance;

	// Command cooldown (in seconds)
	private Integer commandCooldown;

	// Drop-specific command execution
	private String dropCommand;
	private Float dropCommandChance;
	/**
	 * Runs only after this entry's item has actually been spawned. Its cooldown is tracked
	 * separately from the global command's.
	 */
	private Integer dropCommandCooldown;

	// Location requirements
	private List<String> requiredBiomes;
	/**
	 * Null or empty lists put no restriction on the catch. Otherwise the current id must equal one
	 * of the entries exactly.
	 */
	private List<String> requiredDimensions;

	// Weather and time requirements
	private String requiredWeather; // "clear", "rain", "thunder"
	/**
	 * Matched case-insensitively. Any value other than these places no restriction.
	 */
	private String requiredTimeOfDay; // "day", "night"

	// Extra drops with separate chance
	private Float extraDropChance;
	private Integer extraAmountMin;
	/**
	 * A second stack of the same item, rolled independently after the main drop succeeds. The
	 * default chance of 0 turns it off.
	 */
	private Integer extraAmountMax;

	private String comment;

	// ===== DROP ENTRY GETTERS/SETTERS =====

	public String getCatchId() {
		return catchId;
	}

	public void setCatchId(String catchId) {
		this.catchId = catchId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public float getDropChance() {
		return dropChance != null ? dropChance : 100.0f;
	}

	public void setDropChance(Float dropChance) {
		this.dropChance = dropChance;
	}

	public int getMinAmount() {
		return minAmount != null ? minAmount : 1;
	}

	public void setMinAmount(Integer minAmount) {
		this.minAmount = minAmount;
	}

	public int getMaxAmount() {
		// With min 3 and no max set, this returns 3, so the amount is fixed at 3.
		return maxAmount != null ? maxAmount : getMinAmount();
	}

	public void setMaxAmount(Integer maxAmount) {
		this.maxAmount = maxAmount;
	}

	public String getNbtData() {
		return nbtData;
	}

	public void setNbtData(String nbtData) {
		this.nbtData = nbtData;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public float getCommandChance() {
		return commandChance != null ? commandChance : 100.0f;
	}

	public void setCommandChance(Float commandChance) {
		this.commandChance = commandChance;
	}

	public int getCommandCooldown() {
		return commandCooldown != null ? commandCooldown : 0;
	}

	public void setCommandCooldown(Integer commandCooldown) {
		this.commandCooldown = commandCooldown;
	}

	public String getDropCommand() {
		return dropCommand;
	}

	public void setDropCommand(String dropCommand) {
		this.dropCommand = dropCommand;
	}

	public float getDropCommandChance() {
		return dropCommandChance != null ? dropCommandChance : 100.0f;
	}

	public void setDropCommandChance(Float dropCommandChance) {
		this.dropCommandChance = dropCommandChance;
	}

	public int getDropCommandCooldown() {
		return dropCommandCooldown != null ? dropCommandCooldown : 0;
	}

	public void setDropCommandCooldown(Integer dropCommandCooldown) {
		this.dropCommandCooldown = dropCommandCooldown;
	}

	public List<String> getRequiredBiomes() {
		return requiredBiomes;
	}

	public void setRequiredBiomes(List<String> requiredBiomes) {
		this.requiredBiomes = requiredBiomes;
	}

	public List<String> getRequiredDimensions() {
		return requiredDimensions;
	}

	public void setRequiredDimensions(List<String> requiredDimensions) {
		this.requiredDimensions = requiredDimensions;
	}

	public String getRequiredWeather() {
		return requiredWeather;
	}

	public void setRequiredWeather(String requiredWeather) {
		this.requiredWeather = requiredWeather;
	}

	public String getRequiredTimeOfDay() {
		return requiredTimeOfDay;
	}

	public void setRequiredTimeOfDay(String requiredTimeOfDay) {
		this.requiredTimeOfDay = requiredTimeOfDay;
	}

	public float getExtraDropChance() {
		return extraDropChance != null ? extraDropChance : 0.0f;
	}

	public void setExtraDropChance(Float extraDropChance) {
		this.extraDropChance = extraDropChance;
	}

	public int getExtraAmountMin() {
		return extraAmountMin != null ? extraAmountMin : 1;
	}

	public void setExtraAmountMin(Integer extraAmountMin) {
		this.extraAmountMin = extraAmountMin;
	}

	public int getExtraAmountMax() {
		return extraAmountMax != null ? extraAmountMax : getExtraAmountMin();
	}

	public void setExtraAmountMax(Integer extraAmountMax) {
		this.extraAmountMax = extraAmountMax;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
