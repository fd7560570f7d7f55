package app.particle

/**
 * One cell of a ParticleManager's 30×30 fill-effect grid; a null cell holds no particle.
 */
class Particle
